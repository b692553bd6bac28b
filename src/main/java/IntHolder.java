/**
 * <p>
 * 保存一個整數值。
 * </p>
 */

public final class IntHolder {

	/**
	 * Private and set only in the constructor.
	 */
	private int value;

	/**
	 * <p>
     * 建立IntHolder。
     * </p>
     *
     * @param i 初始值
	 */
	public IntHolder(int i) {
		value = i;
	}
}
