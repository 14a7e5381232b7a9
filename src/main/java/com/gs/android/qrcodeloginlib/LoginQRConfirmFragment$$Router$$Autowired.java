/*
 * Injects the "ticket" argument into a LoginQRConfirmFragment, which receives it as a plain Object
 * and casts it.
 */
package com.gs.android.qrcodeloginlib;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class LoginQRConfirmFragment$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    LoginQRConfirmFragment substitute = (LoginQRConfirmFragment)target;
    // Reads the Bundle key "ticket" into the fragment's package-private field; when the fragment
    // has no arguments, getArguments() returns null and this line throws.
    substitute.ticket = substitute.getArguments().getString("ticket");
  }
}
