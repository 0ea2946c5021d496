/*
 * Contract that DynamicBody.update calls, once per force, on each step.
 */
package TelmeLix;

public interface Force {
	public void apply(DynamicBody db);
}
