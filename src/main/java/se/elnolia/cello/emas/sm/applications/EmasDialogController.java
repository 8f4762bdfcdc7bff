package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.infra.AbstractDialogController;

/**
 * Base class of the software management select dialogs (slots, fans and repertoires). The dialog
 * framework already gives them what they use: the view, the parameters, the title, the
 * confirmation and error dialogs, and the listeners told of OK, APPLY, CANCEL and ERROR.
 */
public abstract class EmasDialogController extends AbstractDialogController {
}
