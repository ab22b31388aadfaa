/*
 * Gives the collection container's view id a constant name.
 */
package unnamed;

/**
 * Ids of the views that hold fragments.
 */
public class ContainerIds {
    public static final int collectionContainer = R.id.collectionContainer;
}
