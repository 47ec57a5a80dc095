/*
 * A 22-pixel radio button that draws an image in a 16-pixel picture box inset by 3 pixels.
 */
package com.hp.itsm.configuration.ui;

import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Image;
import com.ms.wfc.ui.PictureBox;
import com.ms.wfc.ui.RadioButton;

class AppRadioButton extends RadioButton
{
	private final PictureBox pict;

	AppRadioButton()
	{
		super.setAppearance(1);
		super.setSize(22, 22);
		pict = new PictureBox();
		pict.setAnchor(15);
		pict.setSize(16,16);
		pict.setLocation(3,3);
		pict.addOnClick(new EventHandler(this,"pictClick"));
		this.add(pict);
	}

	public void setImage( Image img )
	{
		pict.setImage(img);
	}

	public Image getImage()
	{
		return pict.getImage();
	}

	/**
	 * Clicks that land on the picture box are passed on to the button's own click.
	 */
	private void pictClick( Object sender, Event evt )
	{
		super.performClick();
	}
}
