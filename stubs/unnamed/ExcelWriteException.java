// jxl's write failure (jxl.write.WriteException) as thrown to the code by the Excel* classes.
package unnamed;

public class ExcelWriteException extends Exception {
	public ExcelWriteException(Exception cause) {
		super(cause);
	}
}
