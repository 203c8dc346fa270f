package com.huawei.hwmfoundation.utils.route;

/**
 * Lets callers rewrite a URL before it is matched against the route map.
 */
public interface RouterIntercepts {
    /**
     * switch old url to new url
     *
     * @param oldUrl Old url
     * @return New url
     */
    String switchNewUrl(String oldUrl);
}
