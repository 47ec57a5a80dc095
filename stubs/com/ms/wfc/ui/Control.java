// Stand-in for Microsoft WFC com.ms.wfc.ui.Control: keeps its properties and children, fires its events; no drawing.
package com.ms.wfc.ui;

import java.util.Hashtable;
import java.util.Vector;

import com.ms.wfc.app.DataObject;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;

public class Control {
	private static int nextHandle = 0x1000;

	private String text = "";
	private int left;
	private int top;
	int width;
	int height;
	boolean visible = true;
	private boolean enabled = true;
	private int anchor = 5; // top | left
	private int dock;
	private int tabIndex;
	private boolean tabStop = true;
	private boolean allowDrop;
	private Font font;
	private Color backColor;
	private Color foreColor;
	private ContextMenu contextMenu;
	private Object tag;
	private String name;
	private Control parent;
	private final Vector controls = new Vector();
	private final Vector components = new Vector();
	private int handle;
	// handlers per event name: Vector of EventHandler
	private final Hashtable handlers = new Hashtable();

	public Control() {
	}

	// ---- event plumbing (used by every subclass for its own events) ----

	protected void addHandler(String event, EventHandler handler) {
		if (handler == null)
			return;
		Vector v = (Vector) handlers.get(event);
		if (v == null) {
			v = new Vector();
			handlers.put(event, v);
		}
		v.addElement(handler);
	}

	protected void removeHandler(String event, EventHandler handler) {
		Vector v = (Vector) handlers.get(event);
		if (v != null)
			v.removeElement(handler);
	}

	/** Calls the handlers of that event name in the order they were added, with this control as sender. */
	public void fire(String event, Event e) {
		Vector v = (Vector) handlers.get(event);
		if (v == null)
			return;
		Object[] hs = v.toArray();
		for (int i = 0; i < hs.length; i++)
			((EventHandler) hs[i]).invoke(this, e);
	}

	public void addOnClick(EventHandler h) { addHandler("click", h); }
	public void addOnDoubleClick(EventHandler h) { addHandler("doubleClick", h); }
	public void addOnLeave(EventHandler h) { addHandler("leave", h); }
	public void removeOnLeave(EventHandler h) { removeHandler("leave", h); }
	public void addOnTextChanged(EventHandler h) { addHandler("textChanged", h); }
	public void addOnKeyPress(KeyPressEventHandler h) { addHandler("keyPress", h); }
	public void addOnDragDrop(DragEventHandler h) { addHandler("dragDrop", h); }
	public void addOnDragOver(DragEventHandler h) { addHandler("dragOver", h); }
	public void addOnLayout(LayoutEventHandler h) { addHandler("layout", h); }
	public void addOnCreateHandle(EventHandler h) { addHandler("createHandle", h); }

	protected void onClick(Event e) { fire("click", e); }
	protected void onEnter(Event e) { fire("enter", e); }
	protected void onLeave(Event e) { fire("leave", e); }
	protected void onTextChanged(Event e) { fire("textChanged", e); }
	protected void onKeyPress(KeyPressEvent e) { fire("keyPress", e); }
	protected void onLayout(LayoutEvent e) { fire("layout", e); }
	protected void onCreateHandle(Event e) { fire("createHandle", e); }

	/** A click by the person at the screen: a disabled control cannot be clicked. */
	public void performClick() {
		if (getEnabled())
			onClick(Event.EMPTY);
	}

	public void performLayout() {
		onLayout(new LayoutEvent(this));
	}

	// ---- text ----

	public String getText() {
		return text;
	}

	public void setText(String value) {
		if (value == null)
			value = "";
		if (value.equals(text))
			return;
		text = value;
		onTextChanged(Event.EMPTY);
	}

	// ---- bounds ----

	public void setBounds(int x, int y, int w, int h) {
		boolean resized = w != width || h != height;
		left = x;
		top = y;
		width = w;
		height = h;
		if (resized)
			performLayout();
	}

	public void setBounds(Rectangle r) { setBounds(r.x, r.y, r.width, r.height); }
	public Rectangle getBounds() { return new Rectangle(left, top, width, height); }
	public int getLeft() { return left; }
	public int getTop() { return top; }
	public int getWidth() { return width; }
	public int getHeight() { return height; }
	public int getRight() { return left + width; }
	public int getBottom() { return top + height; }
	public void setLeft(int x) { setBounds(x, top, width, height); }
	public void setTop(int y) { setBounds(left, y, width, height); }
	public void setWidth(int w) { setBounds(left, top, w, height); }
	public void setHeight(int h) { setBounds(left, top, width, h); }
	public void setLocation(int x, int y) { setBounds(x, y, width, height); }
	public void setLocation(Point p) { setBounds(p.x, p.y, width, height); }
	public Point getLocation() { return new Point(left, top); }
	public void setSize(int w, int h) { setBounds(left, top, w, h); }
	public void setSize(Point p) { setBounds(left, top, p.x, p.y); }
	public Point getSize() { return new Point(width, height); }
	// no borders: the client area is the whole control
	public Point getClientSize() { return new Point(width, height); }
	public void setClientSize(int w, int h) { setBounds(left, top, w, h); }
	public void setClientSize(Point p) { setBounds(left, top, p.x, p.y); }

	// ---- plain properties ----

	public boolean getVisible() { return visible; }
	public void setVisible(boolean value) { visible = value; }
	public void show() { setVisible(true); }
	public void hide() { setVisible(false); }
	public boolean getEnabled() { return enabled; }
	public void setEnabled(boolean value) { enabled = value; }
	public void setAnchor(int value) { anchor = value; }
	public void setDock(int value) { dock = value; }
	public void setTabIndex(int value) { tabIndex = value; }
	public void setTabStop(boolean value) { tabStop = value; }
	public void setAllowDrop(boolean value) { allowDrop = value; }
	public Font getFont() { return font != null ? font : (parent != null ? parent.getFont() : Font.DEFAULT_GUI); }
	public Color getBackColor() { return backColor != null ? backColor : (parent != null ? parent.getBackColor() : Color.CONTROL); }
	public void setBackColor(Color value) { backColor = value; }
	public Color getForeColor() { return foreColor != null ? foreColor : (parent != null ? parent.getForeColor() : Color.CONTROLTEXT); }
	public ContextMenu getContextMenu() { return contextMenu; }
	public void setContextMenu(ContextMenu value) { contextMenu = value; }
	public Object getTag() { return tag; }
	public void setTag(Object value) { tag = value; }
	public String getName() { return name; }

	// ---- children ----

	public Control getParent() {
		return parent;
	}

	public void add(Control c) {
		if (c == null || c == this)
			return;
		if (c.parent != null)
			c.parent.remove(c);
		controls.addElement(c);
		c.parent = this;
		if (handle != 0)
			c.createControl();
		performLayout();
	}

	/** Adds a component that is not a control (e.g. a layout manager); controls go to add(Control). */
	public void add(Object component) {
		if (component instanceof Control)
			add((Control) component);
		else if (component != null)
			components.addElement(component);
	}

	public void remove(Control c) {
		if (controls.removeElement(c)) {
			c.parent = null;
			performLayout();
		}
	}

	public void setNewControls(Control[] cs) {
		if (cs != null)
			for (int i = 0; i < cs.length; i++)
				add(cs[i]);
	}

	public Control[] getControls() {
		Control[] a = new Control[controls.size()];
		controls.copyInto(a);
		return a;
	}

	public Control getControl(int index) {
		return (Control) controls.elementAt(index);
	}

	public int getControlCount() {
		return controls.size();
	}

	/** The children in tab order (by tab index, then by the order they were added). */
	public Control[] getTabList() {
		Control[] a = getControls();
		for (int i = 1; i < a.length; i++) {
			Control c = a[i];
			int j = i - 1;
			while (j >= 0 && a[j].tabIndex > c.tabIndex) {
				a[j + 1] = a[j];
				j--;
			}
			a[j + 1] = c;
		}
		return a;
	}

	/** The nearest form this control is on (a form is on itself). */
	public Form getForm() {
		for (Control c = this; c != null; c = c.parent)
			if (c instanceof Form)
				return (Form) c;
		return null;
	}

	public void bringToFront() {
		if (parent != null && parent.controls.removeElement(this))
			parent.controls.insertElementAt(this, 0);
	}

	// ---- handle, focus, painting ----

	/** A fake window handle, created (with the createHandle event) on first use. */
	public int getHandle() {
		if (handle == 0)
			createControl();
		return handle;
	}

	/** Creates the handle of this control and its children, firing createHandle for each new one. */
	public void createControl() {
		if (handle == 0) {
			handle = nextHandle++;
			onCreateHandle(Event.EMPTY);
		}
		Control[] cs = getControls();
		for (int i = 0; i < cs.length; i++)
			cs[i].createControl();
	}

	public boolean focus() {
		if (!getEnabled() || !getVisible())
			return false;
		Form form = getForm();
		if (form != null && form != this)
			form.setActiveControl(this);
		return true;
	}

	public void update() {
	}

	public void refresh() {
	}

	public void dispose() {
		Control[] cs = getControls();
		for (int i = 0; i < cs.length; i++)
			cs[i].dispose();
		if (parent != null)
			parent.remove(this);
		handle = 0;
	}

	// ---- mouse and drag and drop: there is no mouse ----

	public static int getMouseButtons() {
		return 0;
	}

	public static Point getMousePosition() {
		return new Point(0, 0);
	}

	/** There is no drop target under a mouse: nothing is dropped, the effect is none (0). */
	public int doDragDrop(DataObject data, int allowedEffects) {
		return 0;
	}

	public String toString() {
		return getClass().getName() + "[" + text + "]";
	}
}
