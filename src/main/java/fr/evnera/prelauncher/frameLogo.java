/*
 * Panel sized, together with its frame, to the image's pixel size, painting the image at its
 * top-left corner.
 */
package fr.evnera.prelauncher;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class frameLogo extends JPanel {

	private final Image logo;

	public frameLogo(Image logo, JFrame frame) {
		this.logo = logo;
		// An image that is still loading reports -1 for each side, which gives a -1 size here.
		Dimension size = new Dimension(logo.getWidth(null), logo.getHeight(null));
		setPreferredSize(size);
		frame.setSize(size);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(logo, 0, 0, this);
	}
}
