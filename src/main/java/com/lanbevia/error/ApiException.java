/*
 * Checked exception for API calls. When built with a non-empty message, toString returns that
 * message alone, without the class-name prefix.
 */
package com.lanbevia.error;

public final class ApiException extends Exception {
	
  private String message = null;

  public ApiException() {
  }

  public ApiException(Exception e) {
    super(e);
  }
  
  public ApiException(String message) {
    super(message);
    this.message = message;
  }

  @Override
  public String toString() {
    if (this.message != null && this.message.length() > 0) {
      return this.message;
    }
    return super.toString();
  }
}
