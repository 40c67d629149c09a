/*
 * AspectJ around closure that, when run, calls LogInActivity.getDetails_aroundBody0 with the
 * activity in state slot 0 and the join point in slot 1, and returns null.
 */
package com.tordanix.utility;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LogInActivity$AjcClosure1 extends AroundClosure {
  public LogInActivity$AjcClosure1(Object[] args) {
    super(args);
  }
  
  @Override
  public Object run(Object[] args) {
    LogInActivity.getDetails_aroundBody0((LogInActivity)this.state[0], (JoinPoint)this.state[1]);
    return null;
  }
}
