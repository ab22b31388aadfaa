package unnamed;

import com.welnodex.I967camera.R;

/**
 * The view ids of the editor's and the camera's screens and panels.
 */
public class R_Ids {
    public static final int adjustButton2 = R.id.adjustButton2;
    public static final int adjustRecyclerView = R.id.adjustRecyclerView;
    public static final int backButton = R.id.backButton;
    public static final int blendExtraFunctionView = R.id.blendExtraFunctionView;
    public static final int closeButton = R.id.closeButton;
    public static final int colorButton2 = R.id.colorButton2;
    public static final int colorRecyclerView = R.id.colorRecyclerView;
    public static final int cropButton = R.id.cropButton;
    public static final int dateButton2 = R.id.dateButton2;
    public static final int dustRecyclerView = R.id.dustRecyclerView;
    public static final int dustbutton2 = R.id.dustbutton2;
    public static final int extraFunctionContainer = R.id.extraFunctionContainer;
    public static final int filterButton2 = R.id.filterButton2;
    public static final int filterListContainer = R.id.filterListContainer;
    public static final int filterSeekBar = R.id.filterSeekBar;
    public static final int gradientButton2 = R.id.gradientButton2;
    public static final int gradientRecyclerView = R.id.gradientRecyclerView;
    public static final int imageFilterGlView = R.id.imageFilterGlView;
    public static final int infoTextView = R.id.infoTextView;
    public static final int intensitySeekBar = R.id.intensitySeekBar;
    public static final int intensitySeekBarLayout = R.id.intensitySeekBarLayout;
    public static final int leakButton2 = R.id.leakButton2;
    public static final int leakRecyclerView = R.id.leakRecyclerView;
    public static final int lomomaskbutton2 = R.id.lomomaskbutton2;
    public static final int lookupRecyclerView = R.id.lookupRecyclerView;
    public static final int maskRecyclerView = R.id.maskRecyclerView;
    public static final int menuButton = R.id.menuButton;
    public static final int mirrorHorizontalButton = R.id.mirrorHorizontalButton;
    public static final int mirrorVerticalButton = R.id.mirrorVerticalButton;
    public static final int originalImageView = R.id.originalImageView;
    public static final int purchaseView = R.id.purchaseView;
    public static final int randomButton = R.id.randomButton;
    public static final int rotateLeftButton = R.id.rotateLeftButton;
    public static final int rotateRightButton = R.id.rotateRightButton;
    public static final int saveButton = R.id.saveButton;
    public static final int seekValueTextView = R.id.seekValueTextView;
    public static final int strengthSeekBar = R.id.strengthSeekBar;
    public static final int strengthSeekBarLayout = R.id.strengthSeekBarLayout;
    public static final int switchTemplateButton = R.id.switchTemplateButton;
    public static final int threedButton2 = R.id.threedButton2;
    public static final int threedRecyclerView = R.id.threedRecyclerView;
    public static final int titleTextView = R.id.titleTextView;
    public static final int unlockHintView = R.id.unlockHintView;

    // The home screen (activity_main)
    public static final int settingButton = R.id.settingButton;
    public static final int cameraCard = R.id.cameraCard;
    public static final int editCard = R.id.editCard;
    public static final int stickerCard = R.id.stickerCard;
    public static final int collageCard = R.id.collageCard;
    public static final int freeCollageCard = R.id.freeCollageCard;
    public static final int unlockButton = R.id.unlockButton;
    public static final int storeCard = R.id.storeCard;
    public static final int localConfigCard = R.id.localConfigCard;
    public static final int iconAdCard = R.id.iconAdCard;
    public static final int localConfigTitle = R.id.localConfigTitle;
    public static final int iconAdTitle = R.id.iconAdTitle;
    public static final int localConfigImage = R.id.localConfigImage;
    public static final int iconAdContainer = R.id.iconAdContainer;
    public static final int bannerContainer = R.id.bannerContainer;
    public static final int loadingOverlay = R.id.loadingOverlay;
}
