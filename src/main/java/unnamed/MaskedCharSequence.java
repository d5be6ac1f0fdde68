/*
 * Stands in for a text with every position read as '*' while keeping the original's length, so a
 * view lays out one mask character per real character.
 */
package unnamed;

final class MaskedCharSequence implements CharSequence {
    final MaskingTransformationMethod transformation;
    private CharSequence source;

    public MaskedCharSequence(MaskingTransformationMethod transformation, CharSequence source) {
        this.transformation = transformation;
        this.source = source;
    }

    @Override
    public char charAt(int index) {
        return '*';
    }

    @Override
    public int length() {
        return source.length();
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        // Slicing slices the original and wraps it again, so substrings stay masked and keep the
        // right length.
        return new MaskedCharSequence(transformation, source.subSequence(start, end));
    }
}
