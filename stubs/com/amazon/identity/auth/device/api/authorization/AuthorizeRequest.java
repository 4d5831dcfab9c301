// Stand-in for Login with Amazon (com.amazon.identity), which no registry serves: sign-in never
// succeeds and no token is ever issued. Members carry the short names the callers use.
// A sign-in request: the request context whose listener hears the result, the scopes, the grant
// type and whether user data is asked for. Built with Builder: a(scopes), c(grant type),
// d(user data), b() builds.
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.api.workflow.RequestContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AuthorizeRequest {
    public enum GrantType {
        ACCESS_TOKEN,
        AUTHORIZATION_CODE
    }

    private final RequestContext requestContext;
    private final List<Scope> scopes;
    private final GrantType grantType;
    private final boolean shouldReturnUserData;

    AuthorizeRequest(Builder builder) {
        requestContext = builder.requestContext;
        scopes = builder.scopes;
        grantType = builder.grantType;
        shouldReturnUserData = builder.shouldReturnUserData;
    }

    public RequestContext getRequestContext() {
        return requestContext;
    }

    public static class Builder {
        private final RequestContext requestContext;
        private final List<Scope> scopes = new ArrayList<>();
        private GrantType grantType = GrantType.ACCESS_TOKEN;
        private boolean shouldReturnUserData = true;

        public Builder(RequestContext requestContext) {
            this.requestContext = requestContext;
        }

        /** Adds scopes. */
        public Builder a(Scope... scopes) {
            this.scopes.addAll(Arrays.asList(scopes));
            return this;
        }

        /** Sets the grant type. */
        public Builder c(GrantType grantType) {
            this.grantType = grantType;
            return this;
        }

        /** Sets whether user data is asked for. */
        public Builder d(boolean shouldReturnUserData) {
            this.shouldReturnUserData = shouldReturnUserData;
            return this;
        }

        /** Builds the request. */
        public AuthorizeRequest b() {
            return new AuthorizeRequest(this);
        }
    }
}
