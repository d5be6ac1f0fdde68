// Drive stand-in (Play services are not served): an answer of the Drive service.
package unnamed;

public interface DriveResult {
}
