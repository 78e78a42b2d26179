package com.JalreRex.app324579;

/**
 * ShareEnabledDelegate
 * Asks the provider's enabled check, if one is set; otherwise reports disabled.
 */
final class ShareEnabledDelegate implements ActionEnabledProvider {

    final ShareActionProvider provider;

    private ShareEnabledDelegate(ShareActionProvider provider) {
        this.provider = provider;
    }


    /* package */ ShareEnabledDelegate(ShareActionProvider provider, byte b) {
        // The byte argument is ignored; it only gives this package-level constructor its own
        // signature.
        this(provider);
    }


    @Override
    public final boolean isShareEnabled() {
        boolean result = false;

        // The check is read on every call, so one set later takes effect; with no check the answer
        // is false.
        if (this.provider.enabledCheck != null) {
            result = this.provider.enabledCheck.isEnabled();
        }

        return result;
    }
}
