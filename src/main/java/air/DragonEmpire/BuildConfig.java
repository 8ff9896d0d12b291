package air.DragonEmpire;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
