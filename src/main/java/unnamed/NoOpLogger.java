package unnamed;

/**
 * Logger whose every method ignores its arguments, so any message or throwable passed in is
 * dropped.
 */
public final class NoOpLogger
  implements CrashLogger
{
  @Override
  public final void logWithThrowable(String paramString1, String paramString2, Throwable paramThrowable) {}
  
  @Override
  public final void logVerbose(String paramString1, String paramString2) {}
  
  @Override
  public final void logDebug(String paramString1, String paramString2) {}
  
  @Override
  public final void logInfo(String paramString1, String paramString2) {}
  
  @Override
  public final void logWarning(String paramString1, String paramString2) {}
  
  @Override
  public final void logError(String paramString1, String paramString2) {}
}
