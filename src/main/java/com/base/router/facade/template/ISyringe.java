package com.base.router.facade.template;

/**
 * Generated injector (Target$$Router$$Autowired) that fills a target's fields from its extras.
 */
public interface ISyringe {
    void inject(Object target);
}
