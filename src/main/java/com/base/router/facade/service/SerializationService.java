package com.base.router.facade.service;

import com.base.router.facade.template.IProvider;

/**
 * Provider the generated injectors look up for object extras; none is registered, and the
 * injectors in the tree only copy plain values.
 */
public interface SerializationService extends IProvider {
}
