package se.elnolia.cello.support.gui.guilib.infra;

/**
 * Stand-in for the element manager host's dialog view base class: the panel a dialog started
 * through startDialog holds, with the owning application, menus and toolbar of an application
 * view.
 */
public abstract class AbstractDialogView extends AbstractApplicationView {
}
