package nl.welnotro;

/**
 * The attribute arrays the custom views read at fixed indices, as aapt writes them in R.styleable.
 */
public final class Styleable {

    public static final int[] ExpandableInfoView = R.styleable.ExpandableInfoView;

    public static final int[] TabButtonView = R.styleable.TabButtonView;

    public static final int[] Switch = R.styleable.Switch;

    /** 0 text size, 1 typeface, 2 text style, 3 text colour. */
    public static final int[] Android = R.styleable.Android;
}
