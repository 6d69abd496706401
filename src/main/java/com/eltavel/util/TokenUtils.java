package com.eltavel.util;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.Date;

import javax.crypto.spec.SecretKeySpec;

/**
 * Login tokens: JWTs signed with HMAC-SHA256. A token is handed out with the "Bearer " prefix,
 * and parseJWT accepts it with or without that prefix.
 */
public class TokenUtils {

    public static final String TOKEN_PREFIX = "Bearer ";

    /**
     * Claim that carries the user's view id.
     */
    public static final String CLAIM_UNIQUE_NAME = "unique_name";

    /**
     * Claim that carries the id of this login; a later login stores a new one.
     */
    public static final String CLAIM_UUID = "uuid";

    private TokenUtils() {
    }

    /**
     * Creates a signed token.
     *
     * @param uniqueName user's view id, stored as the "unique_name" claim
     * @param issuer     token issuer ("iss"), left out when null
     * @param audience   token audience ("aud"), e.g. the kind of login; left out when null
     * @param uuid       id of this login, stored as the "uuid" claim
     * @param secret     signing secret
     * @param ttlMillis  lifetime in milliseconds; a negative value gives a token that never expires
     * @return "Bearer " followed by the compact JWT
     */
    public static String createJWT(String uniqueName, String issuer, String audience, String uuid,
                                   String secret, long ttlMillis) {
        Date now = new Date();
        JwtBuilder builder = Jwts.builder()
                .setHeaderParam("typ", "JWT")
                .claim(CLAIM_UNIQUE_NAME, uniqueName)
                .claim(CLAIM_UUID, uuid)
                .setIssuedAt(now)
                .signWith(SignatureAlgorithm.HS256, signingKey(secret));
        if (issuer != null) {
            builder.setIssuer(issuer);
        }
        if (audience != null) {
            builder.setAudience(audience);
        }
        if (ttlMillis >= 0) {
            builder.setExpiration(new Date(now.getTime() + ttlMillis));
        }
        return TOKEN_PREFIX + builder.compact();
    }

    /**
     * Verifies the token's signature (and expiry, when it has one) and returns its claims.
     *
     * @param token the token, with or without the "Bearer " prefix
     * @throws io.jsonwebtoken.JwtException when the token is malformed, forged or expired
     * @throws IllegalArgumentException     when the token is null or empty
     */
    public static Claims parseJWT(String token, String secret) {
        String jwt = token == null ? null : token.trim();
        if (jwt != null && jwt.startsWith(TOKEN_PREFIX)) {
            jwt = jwt.substring(TOKEN_PREFIX.length()).trim();
        }
        return Jwts.parser()
                .setSigningKey(signingKey(secret))
                .parseClaimsJws(jwt)
                .getBody();
    }

    private static Key signingKey(String secret) {
        return new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), SignatureAlgorithm.HS256.getJcaName());
    }
}
