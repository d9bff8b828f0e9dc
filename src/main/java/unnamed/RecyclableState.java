/*
 * State that holds an ObjectList of items, tagged by a SkuFlag. On clearing, an empty list has its
 * size reset to zero, and a non-empty list goes to BillingCallback.fail.
 */
package unnamed;

public class RecyclableState extends BaseState {
	public static final SkuFlag TAG = new SkuFlag((byte) 11);
	public final ObjectList items = new ObjectList();

	@Override
	public final void onCleared() {
		ObjectList objectList = this.items;
		int size = objectList.size;
		Object[] elements = objectList.content;
		if (size <= 0) {
			for (int index = 0; index < size; index++) {
				elements[index] = null;
			}
			objectList.size = 0;
			return;
		}
		elements[0].getClass();
		BillingCallback.fail();
	}
}
