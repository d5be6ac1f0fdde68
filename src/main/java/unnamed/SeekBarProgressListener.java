package unnamed;

/**
 * Told the new progress, in percent, each time a {@link com.sellaza.widget.CircularSeekBar} moves.
 */
public interface SeekBarProgressListener {
    void onProgressChanged(int progress);
}
