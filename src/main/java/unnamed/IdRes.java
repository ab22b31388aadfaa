package unnamed;

/**
 * View ids the screens look up.
 */
public class IdRes {
    public static final int rootLayout = R.id.rootLayout;
    public static final int cancelView = R.id.cancelView;
    public static final int saveView = R.id.saveView;
    public static final int rotateButton = R.id.rotateButton;
    public static final int resetButton = R.id.resetButton;
    public static final int flipButton = R.id.flipButton;
    public static final int cropView = R.id.cropView;
    public static final int aspectRatioList = R.id.aspectRatioList;
}
