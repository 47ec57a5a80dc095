package com.hp.itsm.common.cl;

import com.hp.ifc.sys.IAppLoaderProgressListener;
import com.hp.ifc.wf.AppSession;
import java.util.Vector;

public class ITSMArchive {

	public static final String REVISION = "$Revision: 1 $";

	private final AppSession session;
	private final ProgressMonitor monitor = new ProgressMonitor();

	public ITSMArchive(AppSession session) {
		this.session = session;
	}

	public ProgressMonitor getProgressMonitor() {
		return monitor;
	}

	public void startArchiving(Object options) {
		throw new UnsupportedOperationException("J13 archive");
	}

	public static class ProgressMonitor {
		private final Vector listeners = new Vector();

		public void addProgressListener(IAppLoaderProgressListener listener) {
			listeners.addElement(listener);
		}
	}
}
