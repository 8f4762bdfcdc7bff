package se.elnolia.cello.emas.sm.applications;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.mgr.EmasViewElementInterface;

/**
 * This class executes the action "Set active slot" specified in the SM View
 * menu.
 */
public class SetActiveSlotAction extends AbstractAction {

  private static final long serialVersionUID = -2877099032560277101L;

  private String action;

  /**
   * The field is never assigned.
   */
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
  public SetActiveSlotAction(String action, EmasViewElementInterface element) {
    this.action = action;
    this.element = element;
    // The menu label is read from the element's "<action>.tag" property.
    this.putValue(Action.NAME, element.getProperty(action + ".tag"));
  }


  // Implements AbstractAction.
  @Override
  public void actionPerformed(ActionEvent event) {
    // The flag "true" tells the shared slot application to edit the active slot; the passive
    // action passes "false".
    Object[][] parameters = {{"LDNLIST", element.getDN()},
        {"SET_ACTIVE_SLOT", Boolean.valueOf("true")}};
    // Both slot actions start the same application and differ only in the SET_ACTIVE_SLOT flag.
    mainWindow.startApplication("se.elnolia.cello.emas.sm.applications.SetSlotActionApplication", parameters, false);
  }

}
