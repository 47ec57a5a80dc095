// Stand-in for HP IFC com.hp.ifc.sys.IAppLoaderProgressListener: progress of a long running load/batch.
package com.hp.ifc.sys;

public interface IAppLoaderProgressListener {

	void batchProgress(int position, int maximum);

	void progress(String message, int value, int maximum);
}
