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
    // the photo picker, its bar and its lists
    public static final int photoSelectorRoot = R.id.photoSelectorRoot;
    public static final int actionBar = R.id.actionBar;
    public static final int filesContainer = R.id.filesContainer;
    public static final int photoBarBack = R.id.photoBarBack;
    public static final int photoBarToggle = R.id.photoBarToggle;
    public static final int photoBarTitle = R.id.photoBarTitle;
    public static final int photoBarArrow = R.id.photoBarArrow;
    public static final int photoBarNext = R.id.photoBarNext;
    public static final int photoThumb = R.id.photoThumb;
    public static final int collectionCover = R.id.collectionCover;
    public static final int collectionName = R.id.collectionName;
    public static final int collectionCount = R.id.collectionCount;
}
