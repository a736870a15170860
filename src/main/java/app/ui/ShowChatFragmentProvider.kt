/*
 * Returns, by constructor index, the activity's ViewModelStore (0), its default creation extras
 * (1), its default factory (2), or the fragment's arguments (3, throwing if null). Any other index
 * returns the fragment itself.
 */
package app.ui

import ir.soldevia.hami.fragment.ShowChatFragment

class ShowChatFragmentProvider(
	private val fragment: ShowChatFragment,
	private val index: Int,
) : () -> Any {
	override fun invoke(): Any {
		return when (index) {
			0 -> {
				fragment.requireActivity().viewModelStore
			}
			1 -> {
				fragment.requireActivity().defaultViewModelCreationExtras
			}
			2 -> {
				fragment.requireActivity().defaultViewModelProviderFactory
			}
			3 -> {
				fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
			}
			else -> {
fragment
			}
		}

	}

}
