/*
 * Implements CrashLogger with every method empty, so log calls at any level, with or without a
 * throwable, are dropped wherever this logger is passed.
 */
package unnamed;

public final class NoOpLogger
  implements CrashLogger
{
  @Override
  public final void logWithThrowable(String tag, String message, Throwable throwable) {}
  
  @Override
  public final void logVerbose(String tag, String message) {}
  
  @Override
  public final void logDebug(String tag, String message) {}
  
  @Override
  public final void logInfo(String tag, String message) {}
  
  @Override
  public final void logWarning(String tag, String message) {}
  
  @Override
  public final void logError(String tag, String message) {}
}
