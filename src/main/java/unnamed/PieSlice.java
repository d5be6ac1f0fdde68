package unnamed;

/**
 * One part of a {@link com.sellaza.widget.PieGraph}: its share of the whole and its colour
 * (0 draws nothing).
 */
public class PieSlice {
    public int color;
    public float value;
}
