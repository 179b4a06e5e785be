/*
 * Stand-in for the Facebook SDK 3 RequestAsyncTask: runs its requests as a batch.
 */
package com.facebook;

public class RequestAsyncTask {

	private final Request[] requests;

	public RequestAsyncTask(Request... requests) {
		this.requests = requests;
	}

	public RequestAsyncTask execute() {
		Request.executeBatchAsync(requests);
		return this;
	}
}
