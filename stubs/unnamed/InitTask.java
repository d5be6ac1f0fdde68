/* Stand-in for the crash-reporting SDK's start-up task base class: a task with one step. */
package unnamed;

public abstract class InitTask {
    public abstract void execute();
}
