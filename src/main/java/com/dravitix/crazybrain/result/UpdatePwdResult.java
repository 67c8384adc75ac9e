/*
 * Result holder for one update-state string, set by the constructor or setUpdateState.
 */
package com.dravitix.crazybrain.result;

public class UpdatePwdResult {
	private String updateState;

	public UpdatePwdResult() {
	}

	public UpdatePwdResult(String updateState) {
		this.updateState = updateState;
	}

	public String getUpdateState() {
		return updateState;
	}

	public void setUpdateState(String updateState) {
		this.updateState = updateState;
	}
}
