package se.elnolia.cello.support.gui.guilib.infra;

/**
 * Stand-in for the element manager host's wizard view base class: the panel of one wizard slide,
 * with the owning application of an application view.
 */
public abstract class AbstractWizardView extends AbstractApplicationView {
}
