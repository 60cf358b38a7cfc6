/*
 * Does nothing; chosen when the message list is empty or kk is unrecognised.
 */
package com.brasalix.hyd.service;

/**
* @ClassName Back_NullOperation
*/
public class Back_NullOperation extends Back_baseOperation {

	public Back_NullOperation() {
		
		super(null,null);
	}

	@Override
	public void executeBackoperation() {
	}

}
