package unnamed;

/**
 * A pager adapter whose pages are shown as titled tabs.
 */
interface TabTitleProvider {
    int getCount();

    CharSequence getPageTitle(int position);
}
