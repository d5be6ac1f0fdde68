// Stand-in for Play services' argument check (not served).
package unnamed;

import java.util.Objects;

public final class Checks {
	public static Object notNull(Object value) {
		return Objects.requireNonNull(value);
	}
}
