/*
 * Supplies ItemBinder implementations through createViewHolder, typed by the binder class it
 * returns.
 */
package ui.binder;

public interface ViewHolderProvider<VH extends ItemBinder> {
    VH createViewHolder();
}
