package se.elnolia.cello.emas.sm.applications;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.mgr.EmasViewElementInterface;

/**
 * This class executes the action "Set passive slot" specified in the SM View
 * menu.
 */
public class SetPassiveSlotAction extends AbstractAction {

  private static final long serialVersionUID = -7184980336402189037L;

  private String action;

  @SuppressWarnings("unused")
  private String application;

  private EmasViewElementInterface element;

  private MainWindowController mainWindow = EmasGuilibMediator.getReference().getMainWindowReference();


  /**
   * Standard constructor.
   * 
   * @param action
   *          the string "application.action"
   * @param element
   *          the view element representing the marked view entry.
   */
  public SetPassiveSlotAction(String action, EmasViewElementInterface element) {
    this.action = action;
    this.element = element;
    // The menu label is read from the element's "<action>.tag" property.
    this.putValue(Action.NAME, element.getProperty(action + ".tag"));
  }


  // Implements AbstractAction.
  @Override
  public void actionPerformed(ActionEvent event) {
    // The flag "false" makes the shared slot application edit the passive slot.
    Object[][] parameters = {{"LDNLIST", element.getDN()},
        {"SET_ACTIVE_SLOT", Boolean.valueOf("false")}};
    mainWindow.startApplication("se.elnolia.cello.emas.sm.applications.SetSlotActionApplication", parameters, false);
  }

}
