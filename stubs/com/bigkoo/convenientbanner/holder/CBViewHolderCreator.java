package com.bigkoo.convenientbanner.holder;

/** Stand-in for the ConvenientBanner library's page holder factory. */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
