/*
 * Carries a complaint's type, level and text to the UI thread, where run passes them to
 * showComplain on the activity held by CCDevice; CCDevice.showWebHost queues it.
 */
package air.DragonEmpire;

final class ComplainRunnable implements Runnable{
	final int complainType;
	final int complainLevel;
	final String complainText;
	
	ComplainRunnable(int type, int level, String text) {
		complainType = type;
		complainLevel = level;
		complainText = text;
	}
	
	@Override
	public void run() {
		CCDevice.mActivity.showComplain(complainType, complainLevel, complainText);
	}
}
