package unnamed;

/**
 * One value per category, each with its label and colour. There may be more colours than values.
 */
public final class CategoryChartData extends ChartData {
	public double[] values;
	public String[] labels;
	public int[] colors;

	public CategoryChartData() {
		super(null);
	}

	@Override
	public final int getChartType() {
		return ChartType.CATEGORY;
	}

	@Override
	public final boolean validate() {
		if (values.length != labels.length || colors.length < values.length) {
			throw new RuntimeException("Values, labels and colors do not match size");
		}
		return true;
	}
}
