/*
 * Swing action labelled with the element's "<action>.tag" property; when triggered, it shows an
 * information dialog with the action string as both title and message.
 */
package se.elnolia.cello.emas.sm.elements;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import se.elnolia.cello.support.mgr.EmasViewElementInterface;

/**
 * Test
 *
 */
public class TestAction extends AbstractAction{
	
    private static final long serialVersionUID = 6640038683525596854L;
    
    private String m_action;
	
	public TestAction(String action, EmasViewElementInterface element){
		m_action = action;
		putValue(NAME, element.getProperty(action+".tag"));
	}

	public void actionPerformed(ActionEvent event) {
    	JOptionPane.showMessageDialog(null, m_action, m_action, JOptionPane.INFORMATION_MESSAGE);
	}
}
