// jxl's writable font (jxl.write.WritableFont, jxl 2.6.12): face, point size, weight (BOLD or
// NORMAL).
package unnamed;

import jxl.write.WritableFont;

public class ExcelFont extends WritableFont {
	public static final FontName DEFAULT_FACE = ARIAL;
	public static final int BOLD = 1;
	public static final int NORMAL = 0;

	public ExcelFont(FontName face, int size, int weight) {
		super(face, size, weight == BOLD ? WritableFont.BOLD : WritableFont.NO_BOLD);
	}
}
