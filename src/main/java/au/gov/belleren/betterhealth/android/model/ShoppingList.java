package au.gov.belleren.betterhealth.android.model;

import au.gov.belleren.betterhealth.android.helper.UiHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * List of ingredients.
 */
public class ShoppingList extends DataObject
{
	/**
	 * One Item per recipe title, in insertion order.
	 */
	public List<Item> items = new ArrayList<ShoppingList.Item>();

	/**
	 * Ingredients of one recipe.
	 */
	public static class Item extends DataObject
	{
		public String name = "";
		public List<IngredientContent> list = new ArrayList<IngredientContent>();

		/**
		 * Adds ingredient to this list. Ignore duplicates.
		 */
		public void add(IngredientContent ingredient)
		{
			// Duplicates are judged by display text, so two ingredient objects that print the same
			// are kept once.
			String newText = ingredient.toString();
			for (IngredientContent content : list)
			{
				if(content.toString().equals(newText))
				{
					return;
				}
			}

			list.add(ingredient);
		}
	}

	/**
	 * Adds ingredients from recipe.
	 */
	public void addAll(RecipeDetail recipe)
	{
		// Reuses the item for this title if present, otherwise creates and appends an empty one.
		Item shoppingItem = getItem(recipe.title);

		for (Ingredient ingredients : recipe.ingredients)
		{
			for (IngredientContent content : ingredients.contents)
			{
				shoppingItem.add(content);
			}
		}

		UiHelper.saveShoppingList(this);
	}

	/**
	 * Adds only the selected ones to the shopping list and disselect them in the
	 * recipe.
	 */
	public void addSelected(RecipeDetail recipe)
	{
		Item shoppingItem = getItem(recipe.title);

		for (Ingredient ingredients : recipe.ingredients)
		{
			for (IngredientContent content : ingredients.contents)
			{
				if (content.checked)
				{
					content.checked = false;
					shoppingItem.add(content);
				}
			}
		}

		// Save only if the item has ingredients; a new recipe with none ticked is not kept
		if (shoppingItem.list.size() > 0)
		{
			UiHelper.saveShoppingList(this);
		}
		else
		{
			items.remove(shoppingItem);
		}
	}

	/**
	 * Gets existing or adds new recipe. listName is the recipe title.
	 */
	public Item getItem(String listName)
	{
		Item shoppingItem = null;

		for (Item item : items)
		{
			if (item.name.equals(listName))
			{
				shoppingItem = item;
				break;
			}
		}

		if (shoppingItem == null)
		{
			shoppingItem = new Item();
			shoppingItem.name = listName;
			items.add(shoppingItem);
		}

		return shoppingItem;
	}

	/**
	 * Erases all.
	 */
	public void removeAll()
	{
		items.clear();
		UiHelper.saveShoppingList(this);
	}

	/**
	 * Erases selected items.
	 */
	public void removeSelected()
	{
		// Items left empty after removing checked ingredients are dropped, through the iterator to
		// avoid concurrent modification.
		Iterator<ShoppingList.Item> it1 = items.iterator();
		while (it1.hasNext())
		{
			ShoppingList.Item item = it1.next();
			removeSelectedFromShoppingItem(item);

			if (item.list.size() == 0)
			{
				it1.remove();
			}
		}

		UiHelper.saveShoppingList(this);
	}

	/*
	 * Remove selected from list item.
	 */
	private void removeSelectedFromShoppingItem(ShoppingList.Item item)
	{
		Iterator<IngredientContent> it2;
		for (it2 = item.list.iterator(); it2.hasNext();)
		{
			if (it2.next().checked)
				it2.remove();
		}
	}

	/**
	 * Counts the number of ingredients.
	 */
	public int size()
	{
		int total = 0;

		if (items != null)
		{
			for (Item item : items)
			{
				if (item.list != null)
				{
					total += item.list.size();
				}
			}
		}

		return total;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();

		if (items != null)
		{
			for (Item item : items)
			{
				// Each recipe is its title, one ingredient per line, then a blank line.
				builder.append(item.name).append("\n");

				for (IngredientContent content : item.list)
				{
					builder.append(content.toString()).append("\n");
				}

				builder.append("\n");
			}
		}

		return builder.toString();
	}
}
