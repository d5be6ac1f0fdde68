/* Stand-in for the crash-reporting SDK's component base class: a component knows its host. */
package unnamed;

public abstract class BaseComponent {
    protected final ComponentHost host;

    protected BaseComponent(ComponentHost host) {
        this.host = host;
    }
}
