package unnamed;

public abstract class BaseConstants {
	public static final int NONE;

	static {
		NONE = 0;
		// reading the field forces Defaults to initialize
		int defaultsValue = Defaults.VALUE;
	}
}
