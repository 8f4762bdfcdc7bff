package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.Window;
import java.net.URL;
import se.elnolia.cello.support.gui.EmasGuilibMediator;

/**
 * Stand-in for the element manager host's application controller base class: the view, web
 * pages and the start of a wizard.
 */
public abstract class AbstractApplicationController extends AbstractController {

    private AbstractApplicationView applicationView;

    void setView(AbstractApplicationView v) {
        applicationView = v;
    }

    /**
     * The application's view, already initialized.
     */
    protected AbstractApplicationView getView() {
        return applicationView;
    }

    Window getFrameworkWindow() {
        return getApplication().frame;
    }

    /**
     * Default: stops the application.
     */
    protected void viewClosing() {
        getApplication().stopApplication();
    }

    protected void showWebPage(URL url) {
        EmasGuilibMediator.getReference().getMainWindowReference().showWebPage(url);
    }

    /**
     * Starts a wizard with its first slide; params are shared by every slide.
     */
    protected void startWizard(boolean modal, String titleKey, Object[] titleArgs, Class firstViewClass,
            Class firstControllerClass, Object[][] params) {
        WizardPresenter presenter = new WizardPresenter(getApplication(), getParentComponent(), modal,
                getString(titleKey, titleArgs), params);
        presenter.start(firstViewClass, firstControllerClass);
    }
}
