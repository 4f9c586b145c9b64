package com.talvavia.dysdk.business.model.response;

/**
 * The answer of a role request.
 */
public class RoleResult extends DataResult {
}
