package unnamed;

/**
 * STAND-IN for XPopup's popup animator (minified). The stand-in popups show without animation.
 */
public abstract class sq0 {
}
