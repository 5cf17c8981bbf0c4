/*
 * A JPanel that reports its current size plus its insets as its preferred size, and prints itself
 * as a single page at the page's imageable origin.
 */
package com.obvezo.tsne.ui;

import com.obvezo.tsne.util.Copyright;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JPanel;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
public 
class ManagedBasePanel
extends JPanel
implements Printable
{
	ManagedBasePanel(LayoutManager layout) {
		super(layout);
	}

	public Dimension getPreferredSize() 
	{
		Insets ins = getInsets();
		// Built from the current size. For example, a 200x100 panel with 5-pixel insets on every
		// side reports 210x110, and before layout only the insets are counted.
		return new Dimension(
				super.getWidth() + ins.left + ins.right,
				super.getHeight() + ins.top + ins.bottom
				);
	}

	public int print(
			Graphics g,
			PageFormat pf,
			int pageIndex
			) 
	{
		// Only page 0 exists. The panel is painted at its own scale and is not fitted to the page.
		if (pageIndex != 0)
			return NO_SUCH_PAGE;
		Graphics2D g2 = (Graphics2D) g;
		g2.translate(pf.getImageableX(), pf.getImageableY());
		paint(g2);
		return PAGE_EXISTS;
	}
}
